package com.renvinor.moogambika;

/**
 * EventBus event telling the rate fragments that the sub-commodity changed.
 */
public class UpdateSubCommodity {
}
