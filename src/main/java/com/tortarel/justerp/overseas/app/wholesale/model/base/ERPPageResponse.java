/*
 * Paged response type with nothing beyond BasePageResponse; it is the body type of reqERPNet.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.base;

import com.tortarel.justerp.overseas.network.models.BasePageResponse;

public final class ERPPageResponse<T> extends BasePageResponse<T> {
}
