package com.za.marknote.planList.widget.size

import com.za.marknote.planList.widget.ACheckListWidget

/**
 * Describe:2*3的清单
 */
class ACheckList2x3:ACheckListWidget() {

}
