/*
 * Declares a single method, merge, which takes another IHosts.
 */
package com.tortarel.justerp.app.basesys.interfaces;

public interface IHosts {
    void merge(IHosts hosts);
}
