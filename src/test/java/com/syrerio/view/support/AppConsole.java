/*
 * Runs the app interactively. main runs this class's single test through JUnitCore so
 * AppTestRunner prepares the environment, then exits with 0 or 1. run() creates the two accounts,
 * prints their sign-in details, launches the app and then loops. On each turn it prints the
 * current screen (the widget's while it is shown, otherwise the app's), saves a numbered picture,
 * reads one command and hands it to AppDriver or WidgetHost. Unknown commands are tried on
 * GroupConsole, Wearables and ReminderConsole in turn. A RuntimeException is printed and the loop
 * goes on.
 */
package com.syrerio.view.support;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The start command: runs the app under Robolectric from its launcher activity, with the backend
 * stand-in, and takes a person's commands from standard input (see README, "Running the app").
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {
    /**
     * Joins this console's commands with the help text of GroupConsole, WidgetHost, Wearables and
     * ReminderConsole; it is printed at start and for any command no handler takes.
     */
    private static final String HELP = "commands: tap <id|text|id#n (n-th such view, from 0)> | type <id|text> <text> | enter <id|text> | pick <id|text> <n|y-m-d|H:mm> | back"
            + " | file <path> (answer the camera/picker the app opened with this file)"
            + " | say <words> (answer the speech recogniser) | scan <code> (a barcode before the open scanner)"
            + " | allow (grant the permission the app asks for) | drag <list> <from> <to> (move a row by its handle)"
            + " | alarm [<receiver>] (the system delivers the app's next alarm now, or that receiver's; prints the receiver that ran and its notification)"
            + " | restart (the app is closed and opened again from the launcher, its data kept)"
            + " | wait [seconds] | show | help | quit\n  outside the app: " + GroupConsole.HELP
            + "\n  the home screen: " + WidgetHost.HELP
            + "\n  the phone: " + Wearables.HELP
            + "\n  reminders: " + ReminderConsole.HELP;

    public static void main(String[] args) {
        // Running through JUnitCore lets the runner annotation apply; the trace of each failure is
        // printed before exiting.
        Result r = JUnitCore.runClasses(AppConsole.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Member.create();
        Friend.user();
        System.out.println("backend stand-in: " + com.syrerio.backend.BackendStandIn.baseUrl()
                + "  (account " + Member.EMAIL + " / " + Member.PASSWORD + "; program code "
                + com.syrerio.backend.Store.DEMO_PROGRAM_CODE + "; second member " + Friend.EMAIL + ")");
        AppDriver app = AppDriver.launch();
        WidgetHost widget = new WidgetHost(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Pictures go to the screens.dir system property, or target/screens when it is unset.
        File screens = new File(System.getProperty("screens.dir", "target/screens"));
        int shot = 0;
        System.out.println(HELP);
        while (true) {
            System.out.print(widget.shown() ? widget.screen() : app.screen());
            // The counter names the pictures 001.png, 002.png and so on, one per turn, so "show"
            // also yields a new picture.
            File png = new File(screens, String.format("%03d.png", ++shot));
            // The path is printed only when png(...) returns true.
            if (widget.shown() ? widget.png(png) : app.png(png)) System.out.println("-- picture: " + png.getPath());
            System.out.print("> ");
            System.out.flush();
            String line = in.readLine();
            // End of input, such as the end of a piped script, ends the run.
            if (line == null) return;
            line = line.trim();
            if (line.isEmpty()) continue;
            // Splits the line into the command word and the rest, with at most two parts, so the
            // rest keeps its spaces.
            String[] w = line.split("\\s+", 2);
            String rest = w.length > 1 ? w[1] : "";
            try {
                switch (w[0]) {
                    // The widget gets the tap first; only when its tap returns false does the app
                    // receive it.
                    case "tap": if (!widget.tap(unquote(rest))) app.tap(unquote(rest)); break;
                    case "type": {
                        String[] p = splitTarget(rest);
                        app.type(p[0], p[1]);
                        break;
                    }
                    case "pick": {
                        String[] p = splitTarget(rest);
                        app.pick(p[0], p[1]);
                        break;
                    }
                    case "enter": app.enter(unquote(rest)); break;
                    case "file": app.answerWithFile(new File(unquote(rest))); break;
                    case "say": app.say(rest); break;
                    case "scan": app.scan(unquote(rest)); break;
                    case "allow": app.allow(); break;
                    case "drag": {
                        String[] p = splitTarget(rest);
                        // The part after the list name must hold two integers, the from row and
                        // the to row; any other input throws an exception that the catch below
                        // reports.
                        String[] n = p[1].split("\\s+");
                        app.drag(p[0], Integer.parseInt(n[0]), Integer.parseInt(n[1]));
                        break;
                    }
                    case "back": if (!widget.back()) app.back(); break;
                    case "widget": widget.show(); break;
                    case "restart":
                        widget.back();   // the app opens from the launcher
                        app.restart();
                        System.out.println("-- the app was closed and opened again; alarms set now: " + ReminderConsole.alarmsByReceiver());
                        break;
                    // With no argument, null asks for the app's next alarm rather than a given
                    // receiver's.
                    case "alarm": ReminderConsole.alarm(app, rest.isEmpty() ? null : rest); break;
                    // Seconds are turned into milliseconds, so "1.5" becomes 1500; with no
                    // argument it waits 3000 ms.
                    case "wait": app.settle(rest.isEmpty() ? 3000 : (long) (Double.parseDouble(rest) * 1000)); break;
                    case "show": break;
                    case "quit": case "exit": return;
                    // Each fallback is tried in order until one returns true; when none does, the
                    // help is printed.
                    default: if (!GroupConsole.run(app, w[0], rest) && !Wearables.run(w[0], rest) && !ReminderConsole.run(app, w[0], rest)) System.out.println(HELP);
                }
            } catch (RuntimeException e) {
                // The error is printed with "!!" and the loop waits for the next command.
                System.out.println("!! " + e);
            }
        }
    }

    /** "a b c" -> [a, "b c"]; a quoted first word may hold spaces: "\"Sign in\" x" -> [Sign in, x]. */
    private static String[] splitTarget(String s) {
        // If there is no closing quote, indexOf returns −1 and substring throws, which run reports
        // as an error line.
        if (s.startsWith("\"")) {
            int end = s.indexOf('"', 1);
            return new String[]{s.substring(1, end), s.substring(end + 1).trim()};
        }
        String[] p = s.split("\\s+", 2);
        // A single word gives an empty second part.
        return new String[]{p[0], p.length > 1 ? p[1] : ""};
    }

    private static String unquote(String s) {
        // Removes one pair of surrounding quotes; a lone quote character is returned unchanged
        // because of the length check.
        return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }
}
