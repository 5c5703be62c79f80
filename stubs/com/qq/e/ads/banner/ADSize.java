// Stand-in for the second banner ad SDK's size, which can't be had here (see README).
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
