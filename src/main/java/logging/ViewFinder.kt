package logging

/** Module of the JSON binding. */
class ViewFinder
