// Scaffold, not the app's screen: stands for src/main/java/com/pridatec/travel/ui/newpost/AcvNewPost.kt until
// the newpost area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when AcvNewPost.kt leaves src/build/left-out.txt.
package com.pridatec.travel.ui.newpost

import common.BaseActivity

class AcvNewPost : BaseActivity()
