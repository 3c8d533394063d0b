/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype.module.common.swiper;

/** The magnetic stripe reader: waits for a swipe and gives the tracks asked for, in clear. */
public interface Swiper {
    SwipResult readPlainResult(SwiperReadModel[] models);
}
