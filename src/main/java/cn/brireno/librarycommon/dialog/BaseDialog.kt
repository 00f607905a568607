package cn.brireno.librarycommon.dialog

/** The same dialog base as cn.brireno.librarycommon.base.BaseDialog, under the name that some dialogs import. */
typealias BaseDialog = cn.brireno.librarycommon.base.BaseDialog
