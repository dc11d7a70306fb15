/*
 * Returns a new HandleGatewayAndroidEventResponse behind the HandleGatewayEventResponse type. It
 * has no dependencies, so no registry is involved.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.HandleGatewayAndroidEventResponse
import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse

internal class HandleGatewayEventResponseProvider : () -> HandleGatewayEventResponse {
    override fun invoke(): HandleGatewayEventResponse {
        return HandleGatewayAndroidEventResponse()
    }
}
