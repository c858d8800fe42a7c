// Stand-in for the youth banner library's (1.4 API) OnBannerListener.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
