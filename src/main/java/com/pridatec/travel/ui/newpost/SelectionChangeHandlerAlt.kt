/*
 * Same rule as SelectionChangeHandler: the tag button is highlighted unless the post has an
 * existing, empty users list.
 */
package com.pridatec.travel.ui.newpost

class SelectionChangeHandlerAlt(
    private val fragment: LocationPickerFragment
) : TagUsersFragment.SelectionChangeListener {
    override fun onSelectionChanged() {
        fragment.binding.tagButton.isSelected =
            fragment.post?.users?.isEmpty() != true
    }
}
