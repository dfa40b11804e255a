package com.afollestad.materialdialogs.i;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.e_2;
import com.afollestad.materialdialogs.f_2;

public class a {

   /**
    * Changes only the alpha and keeps RGB; e.g. an opaque color with factor 0.4 gets alpha
    * round(255 * 0.4) = 102.
    */
   public static int a(int color, float factor) {
      return Color.argb(Math.round(((float)Color.alpha(color)) * factor), Color.red(color), Color.green(color), Color.blue(color));
   }

   /**
    * A plain color int gets a derived disabled state; any other resource is loaded as its own
    * state list.
    */
   public static ColorStateList b(Context context, int colorRes) {
      TypedValue typedValue = new TypedValue();
      context.getResources().getValue(colorRes, typedValue, true);
      int type = typedValue.type;
      // Types 28..31 are raw color ints
      if(type >= 28 && type <= 31) {
         return c(context, typedValue.data);
      } else {
         // Context.getColorStateList exists only from API 23, so older releases go through
         // Resources.
         return Build.VERSION.SDK_INT <= 22?context.getResources().getColorStateList(colorRes):context.getColorStateList(colorRes);
      }
   }

   // Disabled state gets 40% alpha; a color of 0 falls back to the theme's primary text color
   public static ColorStateList c(Context context, int color) {
      int fallback = m(context, android.R.attr.textColorPrimary);
      if(color == 0) {
         color = fallback;
      }

      // ColorStateList uses the first spec that matches, so the disabled entry must come before
      // the empty set, which matches every state.
      int[][] states = {{-android.R.attr.state_enabled}, new int[0]};
      int[] colors = {a(color, 0.4F), color};
      return new ColorStateList(states, colors);
   }

   /**
    * Gives the integer codes that s decodes (0 start, 1 center, 2 end), so both must stay in step.
    */
   private static int f(e_2 gravityEnum) {
      switch(gravityEnum) {
      case CENTER:
         return 1;
      case END:
         return 2;
      default:
         return 0;
      }
   }

   /**
    * Returns early when dialog.h() is null. Prefers the focused view's window token, falls back to
    * the token from dialog.j(), and skips the call when the token is null.
    */
   public static void g(DialogInterface dialogInterface, f_2.d_2 builder) {
      final f_2 dialog = (f_2)dialogInterface;
      if(dialog.h() == null) {
         return;
      }

      InputMethodManager inputMethodManager = (InputMethodManager) builder.g().getSystemService(Context.INPUT_METHOD_SERVICE);
      if(inputMethodManager != null) {
         IBinder windowToken;
         View view = dialog.getCurrentFocus();
         if(view != null) {
            windowToken = view.getWindowToken();
         } else {
            windowToken = dialog.j().getWindowToken();
         }

         if(windowToken != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
         }
      }

   }

   /**
    * Uses weights 0.299/0.587/0.114 and counts a color as dark when darkness reaches half; e.g.
    * pure blue gives (255 - 29.07) / 255 ≈ 0.89, so true, while gray 128 gives 127 / 255 ≈ 0.498,
    * so false.
    */
   public static boolean h(int color) {
      double darkness = 255.0D - ((double)Color.red(color) * 0.299D + (double)Color.green(color) * 0.587D + (double)Color.blue(color) * 0.114D);
      return darkness / 255.0D >= 0.5D;
   }

   /**
    * Calls equals on each array element, so obj may be null; a null or empty array gives false.
    */
   public static <T extends Object> boolean i(T obj, T[] arr) {
      if(arr != null && arr.length != 0) {
         int length = arr.length;

         for(int i = 0; i < length; i++) {
            if(arr[i].equals(obj)) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   public static int d(Context context, int colorRes) {
      return androidx.core.a.a.d(context, colorRes);
   }

   /**
    * Black is used when the primary text is dark and white otherwise, both at alpha round(255 *
    * 0.3) = 77.
    */
   public static int e(Context context) {
      boolean dark = h(m(context, android.R.attr.textColorPrimary));
      int color;
      if(dark) {
         color = Color.BLACK;
      } else {
         color = Color.WHITE;
      }

      return a(color, 0.3F);
   }

   /**
    * setBackground exists only from API 16.
    */
   public static void u(View view, Drawable drawable) {
      if(Build.VERSION.SDK_INT < 16) {
         view.setBackgroundDrawable(drawable);
      } else {
         view.setBackground(drawable);
      }

   }

   /**
    * The focus and keyboard request is posted, so it runs later on the queue of dialog.h() rather
    * than inside this call.
    */
   public static void v(final DialogInterface dialogInterface, final f_2.d_2 builder) {
      final f_2 dialog = (f_2)dialogInterface;
      if(dialog.h() == null) {
         return;
      }

      dialog.h().post(new Runnable() {
         @Override
         public void run() {
            dialog.h().requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager)builder.g().getSystemService("input_method");
            if(inputMethodManager != null) {
               inputMethodManager.showSoftInput(dialog.h(), 1);
            }

         }
      });
   }

   /**
    * A plain color is wrapped by c and so gains the 40% disabled state. An unresolved attribute or
    * a null state list returns fallback, and finally recycles the array on every path, early
    * returns included.
    */
   public static ColorStateList j(Context context, int attr, ColorStateList fallback) {
      TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
      ColorStateList result;
      try {
         TypedValue value = a.peekValue(0);

         if (value == null) {
            return fallback;
         }

         if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            result = c(context, value.data);
         } else {
            result = a.getColorStateList(0);
            if (result == null) {
               return fallback;
            }
         }

         return result;
      } finally {
         a.recycle();
      }
   }

   public static boolean k(Context context, int attr) {
      return l(context, attr, false);
   }

   public static boolean l(Context context, int attr, boolean fallback) {
      TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

      try {
         boolean result = a.getBoolean(0, fallback);
         return result;
      } finally {
         a.recycle();
      }
   }

   /**
    * A missing attribute yields 0, which c replaces with textColorPrimary.
    */
   public static int m(Context context, int attr) {
      return n(context, attr, 0);
   }

   public static int n(Context context, int attr, int fallback) {
      TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

      try {
         int result = a.getColor(0, fallback);
         return result;
      } finally {
         a.recycle();
      }
   }

   /**
    * Returns -1 when the attribute is absent.
    */
   public static int o(Context context, int attr) {
      return p(context, attr, -1);
   }

   private static int p(Context context, int attr, int fallback) {
      TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

      try {
         int result = a.getDimensionPixelSize(0, fallback);
         return result;
      } finally {
         a.recycle();
      }
   }

   public static Drawable q(Context context, int attr) {
      return r(context, attr, null);
   }

   private static Drawable r(Context context, int attr, Drawable drawable) {
      TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

      Drawable result;
      try {
         result = a.getDrawable(0);
         if (result == null) {
            result = drawable;
         }
      } finally {
         a.recycle();
      }

      return result;
   }

   /**
    * Any code other than 1 or 2 becomes START; when the attribute is absent, the default from f
    * gives back the gravity passed in.
    */
   public static e_2 s(Context context, int attr, e_2 gravityEnum) {
      TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

      try {
         int gravity = a.getInt(0, f(gravityEnum));
         switch (gravity) {
            case 1:
               return e_2.CENTER;
            case 2:
               return e_2.END;
         }

         return e_2.START;
      } finally {
         a.recycle();
      }
   }

   /**
    * Returns null when the attribute resolves to no string.
    */
   public static String t(Context context, int attr) {
      TypedValue value = new TypedValue();
      context.getTheme().resolveAttribute(attr, value, true);
      return (String) value.string;
   }
}
