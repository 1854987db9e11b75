package ad.video2

/** The reward of a rewarded video ad, as the spot's answer names it. */
class RewardItem(val currencyName: String, val currencyAmount: Int)
