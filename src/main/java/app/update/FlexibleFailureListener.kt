package app.update

/** A failed install of a flexible update, reported as false. */
typealias FlexibleFailureListener = no.tv2.android.lib.commontoolkit.extensions.BooleanFailureListener
