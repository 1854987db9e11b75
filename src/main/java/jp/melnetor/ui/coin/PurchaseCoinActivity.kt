/*
 * Activity that inflates activity_purchase_coin through BaseActivity and adds no behavior itself.
 */
package jp.melnetor.ui.coin

import base.BaseActivity
import jp.melnetor.R

class PurchaseCoinActivity : BaseActivity(R.layout.activity_purchase_coin)
