/*
 * Wraps ApiClientBase with four API specs and one request that sends a string array through the
 * base class's execute.
 */
package unnamed;

import android.content.Context;

public final class ApiServiceClient extends ApiClientBase {

	/**
	 * The specs differ only in name and service level, and each holds its own DefaultValue
	 * instance.
	 */
	public static final ApiSpec NOTIFICATION_API = new ApiSpec("ClientNotification.API", new ServiceLevel(2), new DefaultValue());
	public static final ApiSpec TELEMETRY_API = new ApiSpec("ClientTelemetry.API", new ServiceLevel(3), new DefaultValue());
	public static final ApiSpec CLOUD_MESSAGING_API = new ApiSpec("CloudMessaging.API", new ServiceLevel(7), new DefaultValue());
	public static final ApiSpec CAST_API = new ApiSpec("CastApi.API", new ServiceLevel(8), new DefaultValue());
	public ApiServiceClient(Context context, ApiSpec apiSpec, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks)
	{
		super(context, apiSpec, clientSettings, connectionCallbacks);
	}
	public Task requestStrings(String[] strings)
	{
		// Builds a request that carries the strings and runs it as a task
		TaskRequestBuilder builder = TaskRequestBuilder.builder();
		// The strings array is passed on unchecked, so null or empty input reaches StringArrayCall
		// as is.
		builder.call = new StringArrayCall(this, strings);
		// The request lists STRINGS_FEATURE as its only feature.
		builder.features = new Feature[] {Features.STRINGS_FEATURE};
		builder.autoResolve = false;
		builder.methodKey = 8425;
		return execute(0, builder.build());
	}
}
