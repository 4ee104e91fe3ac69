package app.profile.startnumber

import android.widget.EditText
import app.repository.UnlinkStartNumber
import app.ui.binding.StartNumberBinding
import network.Resource

/** Runs the unlink of the profile's start number for the current event. */
suspend fun UnlinkStartNumber.execute() = unlink()

/** The data of a successful [Resource]; an error goes to the error handler and gives null. */
val <T> Resource<T>.unwrap: T?
    get() = app.extensions.unwrap(this)

/** The start number field of the shared binding. */
val StartNumberBinding.startNumberEdit: EditText
    get() = startNumberInput as EditText
