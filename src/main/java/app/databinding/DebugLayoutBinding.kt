package app.databinding

/** The debug layout's binding, under the name the input handlers use. */
typealias DebugLayoutBinding = debugbinding.DebugLayoutBinding
