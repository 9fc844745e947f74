/*
 * Adds nothing to AbsNetViewModel; it only gives that base a final, named type.
 */
package com.tortarel.justerp.overseas.app.wholesale.viewmodel;

public final class WholesaleViewModel extends AbsNetViewModel {
}
