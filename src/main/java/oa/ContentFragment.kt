/*
 * Gives BaseFragment a second name with the same three type parameters.
 */
package oa

typealias ContentFragment<VM, Binding, State> = base.BaseFragment<VM, Binding, State>
