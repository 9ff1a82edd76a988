/*
 * Task that makes the engine ready and then runs a storage query for the service's account with
 * the given query and argument, returning the result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable
{
	public final ServiceScope owner;
	public final ParcelableStatusData service;
	public final String query;
	public final String argument;

	@Override
	public final Object call() throws Exception
	{
		// Readiness comes first so getStorage has a usable engine; any exception goes to whoever
		// calls call().
		this.owner.engine.ensureReady();
		return this.owner.engine.getStorage().query( service.accountId, query, argument );
	}

	public QueryCallable( final ServiceScope owner, final ParcelableStatusData service, final String query, final String argument )
	{
		this.owner = owner;
		this.service = service;
		this.query = query;
		this.argument = argument;
	}
}
