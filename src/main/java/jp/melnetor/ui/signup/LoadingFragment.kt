/*
 * A fragment that only inflates the loading layout and adds no behaviour.
 */
package jp.melnetor.ui.signup

import androidx.fragment.app.Fragment
import jp.melnetor.R

class LoadingFragment : Fragment(R.layout.fragment_loading) {

}
