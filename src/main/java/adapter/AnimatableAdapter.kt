package adapter

/**
 * Marks a list adapter that runs a row animation of its own (DesignListAdapter's sync spinner); its list pages load more as it scrolls.
 */
interface AnimatableAdapter : com.chad.library.adapter.base.module.LoadMoreModule
