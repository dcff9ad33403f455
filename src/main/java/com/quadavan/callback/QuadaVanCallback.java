package com.quadavan.callback;

/**
 * The app-wide callback set with QuadaVan.setQuadavanCallback. It receives every SDK notification
 * for which no call-specific callback or listener was passed.
 */
public interface QuadaVanCallback extends BKActivityCallback, BKAuthCallback, BKUserInfoCallback,
        BKBannerAdCallback, BKBadgeAccessListener, BKInboxAccessListener, QuadaVanUserStateCompletion {
}
