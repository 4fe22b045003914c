// Scaffold, not the app's screen: stands for src/main/java/com/pridatec/travel/ui/AcvFeed.kt until
// the feed area brings that file into the build (it reaches the whole tree through the dispatch
// hubs). Delete this file when AcvFeed.kt leaves src/build/left-out.txt.
package com.pridatec.travel.ui

import common.BaseActivity

class AcvFeed : BaseActivity()
