package com.tencent.mgame.stubserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * What every stand-in server of this package has: it starts on 127.0.0.1 and stops, keeps the
 * requests that arrived (R: one request as the server records it) for the tests to read, and
 * runs on its own from main(). StandInHttpServer adds the HTTP plumbing.
 */
public abstract class StandInServer<R> {

    private final List<R> received = Collections.synchronizedList(new ArrayList<R>());

    /** Starts on 127.0.0.1 at the port (0: any free port) and returns the port. */
    public abstract int start(int port) throws IOException;

    public abstract void stop();

    /** Keeps one request; the servers' threads may call it at the same time. */
    protected void record(R request) {
        received.add(request);
    }

    /** The requests kept so far, oldest first. */
    protected List<R> recorded() {
        synchronized (received) {
            return new ArrayList<R>(received);
        }
    }

    /**
     * The main() of a server: args are <data> [port]. Makes the server of the data file or folder,
     * starts it, prints the started line (a format of the port and the data path) and keeps
     * running until killed.
     */
    protected static void launch(String[] args, String usage, String started,
            Function<File, StandInServer<?>> server) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: " + usage);
            System.exit(2);
        }
        int port = server.apply(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(String.format(Locale.ROOT, started, port, args[0]));
        Thread.currentThread().join();
    }
}
