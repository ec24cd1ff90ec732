/*
 * Builds and shows a custom alert dialog described by a nested builder. Callers set AlertBuilder's
 * public fields, either directly or through its two chaining setters, and then call show(). show()
 * picks a theme from the style, inflates the alert layout and fills in the title and message. It
 * applies button texts, colours and the background only when they were set, then wires the buttons
 * and shows the dialog. The handle it returns keeps no reference to the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerel.spintodailyearn.R;

public class AlertDialogHandle {
    /**
     * Nothing is stored on the handle, so it cannot dismiss or change the dialog.
     */
    private AlertDialogHandle(AlertBuilder b) {
    }

    public static class AlertBuilder {
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        /**
         * Always passed to setImageResource, even when iconVisibility hides the icon.
         */
        public int iconRes;
        /**
         * Only Visible shows the icon; Gone or a null value sets it to GONE, so it takes no space
         * in the layout.
         */
        public Visibility iconVisibility;
        public DialogStyle style;
        public ActionCallback positiveListener;
        public ActionCallback negativeListener;
        /**
         * For all three colours, 0 means unset, and show() then keeps the colour from the layout.
         */
        public int positiveColor;
        public int negativeColor;
        public int backgroundColor;
        /**
         * Defaults to false, so unless it is set the dialog cannot be cancelled with the back key
         * or an outside touch.
         */
        public boolean cancelable;
        public Context context;

        public AlertBuilder(Context context) {
            this.context = context;
        }

        public AlertBuilder setNegativeListener(ActionCallback listener) {
            negativeListener = listener;
            return this;
        }

        public AlertBuilder setNegativeText(String text) {
            negativeText = text;
            return this;
        }

        //final state method which show the dialog and returns handle
        public AlertDialogHandle show() {
            Dialog dialog;
            // A null style gives a Dialog with the context's default theme.
            if (style == DialogStyle.POP)
                dialog = new Dialog(context, R.style.PopTheme);
            else if (style == DialogStyle.SIDE)
                dialog = new Dialog(context, R.style.SideTheme);
            else if (style == DialogStyle.SLIDE)
                dialog = new Dialog(context, R.style.SlideTheme);
            else
                dialog = new Dialog(context);
           // Window features must be requested before setContentView, which is why this runs
           // before the layout is inflated.
           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // A transparent window background means only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancelable);
            dialog.setContentView(R.layout.dialog_alert);
            final View background = dialog.findViewById(R.id.background);
            TextView titleText = dialog.findViewById(R.id.title);
            TextView messageText = dialog.findViewById(R.id.message);
            ImageView iconImg = dialog.findViewById(R.id.icon);
            Button negativeButton = dialog.findViewById(R.id.negativeBtn);
            Button positiveButton = dialog.findViewById(R.id.positiveBtn);

            titleText.setText(title);
            messageText.setText(message);
            if (positiveText != null)
                positiveButton.setText(positiveText);
            if (positiveColor != 0) {
                // The cast requires the layout to give each button a GradientDrawable background;
                // setColor recolours that shape in place.
                GradientDrawable drawable = (GradientDrawable) positiveButton.getBackground();
                drawable.setColor(positiveColor);
            }
            if (negativeColor != 0) {
                GradientDrawable drawable = (GradientDrawable) negativeButton.getBackground();
                drawable.setColor(negativeColor);
            }
             if (negativeText != null)
                negativeButton.setText(negativeText);

            iconImg.setImageResource(iconRes);
            if (iconVisibility == Visibility.Visible)
                iconImg.setVisibility(View.VISIBLE);
            else
                iconImg.setVisibility(View.GONE);
            if (backgroundColor != 0)
                background.setBackgroundColor(backgroundColor);

            View.OnClickListener positiveClickListener;

            // In both branches a tap dismisses the dialog; when a listener is set, it runs before
            // the dismissal.
            if (positiveListener != null)
            {
               positiveClickListener= new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        positiveListener.execute();
                        dialog.dismiss();
                    }
                };
            }
         else {
           positiveClickListener= new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            };

            }

            positiveButton.setOnClickListener(positiveClickListener);
            // The negative button is shown only when a listener is set; negativeText on its own
            // leaves the button hidden.
            if (negativeListener != null) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        negativeListener.execute();
                        dialog.dismiss();
                    }
                });
            } else
                negativeButton.setVisibility(View.GONE);

            dialog.show();

            return new AlertDialogHandle(this);
        }
    }
}
