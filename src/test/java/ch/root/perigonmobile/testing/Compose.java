package ch.root.perigonmobile.testing;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowLooper;

/** Reads and taps Compose screens through their semantics, as accessibility services do. */
public final class Compose {
    private Compose() {
    }

    /** Whether the node shows exactly this text. */
    public static boolean hasText(SemanticsNode node, String text) {
        return String.valueOf(SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText())).equals("[" + text + "]");
    }

    /** Waits until the Compose views under the view show the text; its node. */
    public static SemanticsNode shown(View root, String text) {
        SemanticsNode[] at = new SemanticsNode[1];
        AppDriver.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // frames lay the list out
            return (at[0] = node(root, true, n -> hasText(n, text))) != null;
        });
        return at[0];
    }

    /** Taps the control showing the text, or with box the checkbox in the row of that text. */
    public static void tap(View root, String text, boolean box) {
        SemanticsNode label = shown(root, text);
        click(!box ? label : node(root, true, n -> n.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())
                && n.getBoundsInRoot().getTop() < label.getBoundsInRoot().getBottom() && n.getBoundsInRoot().getBottom() > label.getBoundsInRoot().getTop()));
    }

    public static void click(SemanticsNode node) {
        SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        AppDriver.idle();
    }

    /** The first node of the Compose views under the view that matches: merged as accessibility sees them, or each one. */
    public static SemanticsNode node(View view, boolean merged, Predicate<SemanticsNode> match) {
        if (view instanceof ViewRootForTest) {
            androidx.compose.ui.semantics.SemanticsOwner owner = ((ViewRootForTest) view).getSemanticsOwner();
            return node(merged ? owner.getRootSemanticsNode() : owner.getUnmergedRootSemanticsNode(), match);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SemanticsNode found = node(((ViewGroup) view).getChildAt(i), merged, match);
            if (found != null) return found;
        }
        return null;
    }

    private static SemanticsNode node(SemanticsNode node, Predicate<SemanticsNode> match) {
        if (match.test(node)) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = node(child, match);
            if (found != null) return found;
        }
        return null;
    }
}
