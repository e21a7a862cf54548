/*
 * Tracks Enabled, Disabled or Forbidden states for "new" and "edit" UI actions; each state
 * converts to the ints 0–2 with getValue and back with fromInt.
 */
package ch.root.perigonmobile.tools;

/**
 * Use this interface to carry the permitted states of ui actions/menu items.
 */
public interface IActionStateTracker {

    void setActionStateNew(ActionState actionStateNew);

    void setActionStateEdit(ActionState actionStateEdit);

    ActionState getActionStateNew();

    ActionState getActionStateEdit();

    public enum ActionState {

        Enabled(0),
        Disabled(1),
        Forbidden(2);

        private final int _value;

        ActionState(int value) {

            _value = value;
        }

        public int getValue() {

            return _value;
        }

        /**
         * Values outside 0–2 fall through to Forbidden, so fromInt(7) returns Forbidden.
         */
        public static ActionState fromInt(int value) {

            switch (value) {

                case 0: return Enabled;
                case 1: return Disabled;

                default:
                case 2: return Forbidden;
            }
        }
    }
}
