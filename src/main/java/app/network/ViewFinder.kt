package app.network

/**
 * The network module: the JSON converter, HTTP cache and logging client providers take it as
 * their owner.
 */
class ViewFinder
