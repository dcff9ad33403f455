/*
 * Implements the coin row binding over a seven-slot view array, with a dirty mask guarded by the
 * instance lock in which 0x1 marks a new coin and 0x4 a full refresh. setCoin sets its bit and
 * requests a rebind; executeBindings then reads count, amount and image from the coin, replaces a
 * missing count or amount with "0", formats a present count, and writes the image, count and price
 * views. setEnabled only stores its value.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.weltaren.stickers.R;

public class CoinsItemBindingImpl extends CoinsItemBinding {

    @Nullable

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {

        // These three views are located by id rather than by a binding tag, since nothing is bound
        // to them; only slots 0 to 3 have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.coinsText, 4);

        sViewsWithIds.put(R.id.middText, 5);

        sViewsWithIds.put(R.id.buyNowButton, 6);

    }

    @NonNull

    private final android.widget.RelativeLayout mboundView0;


    /**
     * Every bit is set until invalidateAll narrows the mask to 0x4.
     */
    private long mDirtyFlags = -1L;

    public CoinsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

        // Seven slots: 0 the root, 1 the image, 2 the coin count, 3 the price, and 4 to 6 the
        // views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root,

                        7 , sIncludes, sViewsWithIds));

    }

    private CoinsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,

                                 @NonNull Object[] bindings) {

        super(bindingComponent, root, 0

              , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[6]

            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4]

            , (android.widget.ImageView) bindings[1]

            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[5]

            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]

            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]

            );

        this.image1.setTag(null);

        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];

        this.mboundView0.setTag(null);

        this.numberOfCoins.setTag(null);

        this.priceText.setTag(null);

        setRootTag(root);

        // Ensures the first pass writes all coin views before any setter runs.
        invalidateAll();

    }



    public void invalidateAll() {

        synchronized(this) {

                mDirtyFlags = 0x4L;

        }

        requestRebind();

    }



    public boolean hasPendingBindings() {

        synchronized(this) {

            return mDirtyFlags != 0;

        }

    }


    public boolean setVariable(int variableId, @Nullable Object variable)  {

        boolean variableSet = true;

        // Ids 4 and 8 select coin and enabled; any other id returns false.
        if (4 == variableId) {

            setCoin((net.weltaren.stickers.features.home.store.model.Coin) variable);

        }

        else if (8 == variableId) {

            setEnabled((java.lang.String) variable);

        }

        else {

            variableSet = false;

        }

        return variableSet;

    }



    public void setCoin(@Nullable net.weltaren.stickers.features.home.store.model.Coin Coin) {

        this.mCoin = Coin;

        synchronized(this) {

            mDirtyFlags |= 0x1L;

        }

        notifyPropertyChanged(4);

        super.requestRebind();

    }

    /**
     * Stores the value for getEnabled only; no dirty bit is set and no rebind is requested, so the
     * views do not change in response.
     */
    public void setEnabled(@Nullable java.lang.String Enabled) {

        this.mEnabled = Enabled;

    }



    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;

    }

    @Override

    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized(this) {

            // Taking and zeroing the mask under the lock keeps a coin set during this pass from
            // being lost.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

        // localize variables for thread safety

        @Nullable net.weltaren.stickers.features.home.store.model.Coin coin = mCoin;

        java.lang.Integer coinCoins = null;

        java.lang.String coinAmount = null;

        java.lang.String coinImage = null;

        boolean coinCoins_test = false;

        boolean coinAmount_test = false;

        java.lang.String coinCoinsFormatted = null;

        java.lang.String coinCoinsString0 = null;

        java.lang.String coinAmountString0 = null;



        // 0x5 is coin changed (0x1) or full refresh (0x4). The two null tests decide which text
        // values apply later; a null coin leaves both fields null, so both tests are false.
        if ((dirtyFlags & 0x5L) != 0) {

                    if (coin != null) {

                        // read coin.coins

                        coinCoins = coin.getCoins();

                        // read coin.amount

                        coinAmount = coin.getAmount();

                        // read coin.image

                        coinImage = coin.getImage();

                    }

                    // read (coin.coins) != null

                    coinCoins_test = (coinCoins) != null;

                    // read (coin.amount) != null

                    coinAmount_test = (coinAmount) != null;

                // Bit 0x10 records that the count is present and needs formatting, and the next
                // block checks it.
                if(coinCoins_test) {

                        dirtyFlags |= 0x10L;

                }

                else {

                        dirtyFlags |= 0x8L;

                }

                if(coinAmount_test) {

                        dirtyFlags |= 0x40L;

                }

                else {

                        dirtyFlags |= 0x20L;

                }

        }

        // Formats only when the count is non-null; for example a count of 1500 becomes the string
        // "1500" before format runs, and format decides the final text.
        if ((dirtyFlags & 0x10L) != 0) {

                // read format(String.valueOf(coin.coins.toString()))

                coinCoinsFormatted = net.weltaren.stickers.utilities.extensions.UtilFunctionsKt.format(String.valueOf(coinCoins != null ? coinCoins.toString() : null));

        }

        // A missing count or amount shows as "0": for example, count null and amount "4.99" gives
        // count "0" and price "4.99". The image path is passed to loadCoinImage even when null.
        if ((dirtyFlags & 0x5L) != 0) {

                // read (coin.amount) != null ? coin.amount : "0"

                coinAmountString0 = coinAmount_test ? coinAmount : "0";

                // read (coin.coins) != null ? format(...) : "0"

                coinCoinsString0 = coinCoins_test ? coinCoinsFormatted : "0";


                net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadCoinImage(this.image1, coinImage);

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberOfCoins, coinCoinsString0);

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, coinAmountString0);

        }

    }

}
