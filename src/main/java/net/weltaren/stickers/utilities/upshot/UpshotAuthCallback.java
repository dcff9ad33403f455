/*
 * Single-method callback that receives one boolean status when authentication completes.
 */
package net.weltaren.stickers.utilities.upshot;

public interface UpshotAuthCallback {
    void onBKAuthneticationDone(boolean responseStatus);
}
