package ch.root.perigonmobile.common;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's shared executors, injected where work leaves the calling thread. RoomTaskRepository
 * keeps it without calling it yet, so it holds no executor.
 */
@Singleton
public class AppExecutors {
    @Inject
    public AppExecutors() {
    }
}
