/*
 * When invoked, passes the stored constraints to z on layoutNode.a().W0(), throwing if W0()
 * returns null.
 */
package layout.traversal

class RemeasureCallback(val layoutNode: androidx.compose.ui.node.h_2, val constraints: Long) : () -> Unit {
    override fun invoke() {
        layoutNode.a().W0()!!.z(constraints)
    }
}
