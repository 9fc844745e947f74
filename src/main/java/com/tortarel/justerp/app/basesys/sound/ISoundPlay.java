/*
 * A sound player contract whose only operation releases held resources.
 */
package com.tortarel.justerp.app.basesys.sound;

public interface ISoundPlay {
    void release();
}
