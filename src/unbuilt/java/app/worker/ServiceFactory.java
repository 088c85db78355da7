/*
 * Provider that builds a new Uploader on each get call by pulling one instance from each of nine
 * providers. Seven providers come from the constructor. The other two are fixed clock holders
 * chosen inside the constructor. get passes all nine in Uploader's constructor order, which
 * differs from this class's parameter order.
 */
package app.worker;

import android.content.Context;

import clock.ClockGuards;
import clock.Clocks;
import clock.TimeSource;

import guard.WorkGuard;

import inject.InstanceProvider;

import java.util.concurrent.Executor;

import store.DropMonitor;
import store.EventStoreImpl;

import timing.Clock;

public final class ServiceFactory implements InstanceProvider {
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<Clock> clockProvider;
    public final InstanceProvider<TimeSource> clockGuardProvider;
    public final InstanceProvider<DropMonitor> configProvider;
    public final InstanceProvider<WorkGuard> backendProvider;
    public final InstanceProvider<EventStoreImpl> storeProvider;
    public final InstanceProvider<Scheduler> schedulerProvider;
    public final InstanceProvider<Executor> executorProvider;
    public final InstanceProvider<TimeSource> guardProvider;

    /**
     * Parameters are raw InstanceProvider and are matched to fields only by position: context,
     * clock, store, scheduler, executor, backend, config. Passing them in another order compiles
     * and wires the wrong provider.
     */
    public ServiceFactory(
            InstanceProvider contextProvider,
            InstanceProvider clockProvider,
            InstanceProvider storeProvider,
            InstanceProvider schedulerProvider,
            InstanceProvider executorProvider,
            InstanceProvider backendProvider,
            InstanceProvider configProvider) {
        // The two clock providers are not injectable; every instance uses the same WALL_CLOCK and
        // MONOTONIC_CLOCK holders.
        Clocks guardProvider = Clocks.Holder.WALL_CLOCK;
        ClockGuards clockGuardProvider = ClockGuards.Holder.MONOTONIC_CLOCK;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.backendProvider = backendProvider;
        // guardProvider holds the WALL_CLOCK holder and clockGuardProvider the MONOTONIC_CLOCK
        // holder; get passes them seventh and eighth respectively.
        this.guardProvider = guardProvider;
        this.clockGuardProvider = clockGuardProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Returns a fresh Uploader on every call; whether its dependencies are shared between
        // Uploaders depends on the providers supplied.
        return new Uploader(
                this.contextProvider.get(),
                this.clockProvider.get(),
                this.storeProvider.get(),
                this.schedulerProvider.get(),
                this.executorProvider.get(),
                this.backendProvider.get(),
                this.guardProvider.get(),
                this.clockGuardProvider.get(),
                this.configProvider.get());
    }
}
