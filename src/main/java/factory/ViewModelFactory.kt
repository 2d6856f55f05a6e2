/*
 * Re-exports viewmodel.ViewModelFactory under the factory package.
 */
package factory

typealias ViewModelFactory = viewmodel.ViewModelFactory
