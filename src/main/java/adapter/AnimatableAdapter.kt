package adapter

/**
 * Marks a list adapter that runs a row animation of its own (DesignListAdapter's sync spinner).
 */
interface AnimatableAdapter
