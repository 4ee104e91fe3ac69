package bf

/** The contact sheet's observer under the name the sheet imports. */
typealias ContactInfoObserver<T> = app.contact.ContactInfoObserver<T>
