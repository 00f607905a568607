/*
 * Extends ic.a_2 and overrides b to return rc.a_2() as a c_2.
 */
package app.choose.presenter

import random.c_2

open class ChooseListPresenter : ic.a_2() {

    override fun b(): c_2 = rc.a_2()
}
