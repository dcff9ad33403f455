/*
 * Receives the index of each page the pager selects.
 */
package net.weltaren.stickers.utilities.helper.curl.provider;

public interface PageSelectionListener {

    void onPageSelected(int index);
}
