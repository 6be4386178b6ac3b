/*
 * Start-up work posted by AppContext.init: it requests ad configuration for the stored publisher
 * id when the saved config has expired, then registers receivers.
 */
package com.cmcm.orion.core;

import com.cmcm.orion.picks.internal.config.AdConfig;
import com.cmcm.orion.picks.internal.config.AdConfigManager;
import com.cmcm.orion.utils.internal.ReceiverUtils;

final class InitTask implements Runnable
{
	@Override
	public final void run(){			
		if(AdConfig.isExpired("config_last_save_time")){
			AdConfigManager.getInstance().requestConfig(AppContext.publisherId);
		}
			
		ReceiverUtils.register(AppContext.getContext());
	}
}
