package com.pkmmte.circularimageview;

public final class R {

	public static final class attr {
		public static final int border = 0x7f01008c;
		public static final int border_color = 0x7f01008d;
		public static final int border_width = 0x7f01008e;
		public static final int circularImageViewStyle = 0x7f010094;
		public static final int selector = 0x7f01008f;
		public static final int selector_color = 0x7f010090;
		public static final int selector_stroke_color = 0x7f010091;
		public static final int selector_stroke_width = 0x7f010092;
		public static final int shadow = 0x7f010093;
	}

	public static final class styleable {
		/** 
		 Attributes that can be used with a CircularImageView.
		 <p>Includes the following attributes:</p>
		 <table>
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <tr><th>Attribute</th><th>Description</th></tr>
		 <tr><td><code>{@link #CircularImageView_border com.minovo.tgwj:border}</code></td><td></td></tr>
		 <tr><td><code>{@link #CircularImageView_border_color com.minovo.tgwj:border_color}</code></td><td></td></tr>
		 <tr><td><code>{@link #CircularImageView_border_width com.minovo.tgwj:border_width}</code></td><td></td></tr>
		 <tr><td><code>{@link #CircularImageView_selector com.minovo.tgwj:selector}</code></td><td></td></tr>
		 <tr><td><code>{@link #CircularImageView_selector_color com.minovo.tgwj:selector_color}</code></td><td></td></tr>
		 <tr><td><code>{@link #CircularImageView_selector_stroke_color com.minovo.tgwj:selector_stroke_color}</code></td><td></td></tr>
		 <tr><td><code>{@link #CircularImageView_selector_stroke_width com.minovo.tgwj:selector_stroke_width}</code></td><td></td></tr>
		 <tr><td><code>{@link #CircularImageView_shadow com.minovo.tgwj:shadow}</code></td><td></td></tr>
		 </table>
		 @see #CircularImageView_border
		 @see #CircularImageView_border_color
		 @see #CircularImageView_border_width
		 @see #CircularImageView_selector
		 @see #CircularImageView_selector_color
		 @see #CircularImageView_selector_stroke_color
		 @see #CircularImageView_selector_stroke_width
		 @see #CircularImageView_shadow
		 */
		public static final int[] CircularImageView = {
			0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f,
			0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093
		};
		/**
		 <p>This symbol is the offset where the {@link com.minovo.tgwj.R.attr#border}
		 attribute's value can be found in the {@link #CircularImageView} array.


		 <p>Use <code>CircularImageView_border</code>
		 to get the value of the attribute in the <code>TypedArray</code> returned by
		 {@link android.content.Context#obtainStyledAttributes
		 Context.obtainStyledAttributes()}.
		 */
		public static final int CircularImageView_border = 0;
		/**
		 <p>This symbol is the offset where the {@link com.minovo.tgwj.R.attr#border_color}
		 attribute's value can be found in the {@link #CircularImageView} array.


		 <p>Use <code>CircularImageView_border_color</code>
		 to get the value of the attribute in the <code>TypedArray</code> returned by
		 {@link android.content.Context#obtainStyledAttributes
		 Context.obtainStyledAttributes()}.
		 */
		public static final int CircularImageView_border_color = 1;
		/**
		 <p>This symbol is the offset where the {@link com.minovo.tgwj.R.attr#border_width}
		 attribute's value can be found in the {@link #CircularImageView} array.


		 <p>Use <code>CircularImageView_border_width</code>
		 to get the value of the attribute in the <code>TypedArray</code> returned by
		 {@link android.content.Context#obtainStyledAttributes
		 Context.obtainStyledAttributes()}.
		 */
		public static final int CircularImageView_border_width = 2;
		/**
		 <p>This symbol is the offset where the {@link com.minovo.tgwj.R.attr#selector}
		 attribute's value can be found in the {@link #CircularImageView} array.


		 <p>Use <code>CircularImageView_selector</code>
		 to get the value of the attribute in the <code>TypedArray</code> returned by
		 {@link android.content.Context#obtainStyledAttributes
		 Context.obtainStyledAttributes()}.
		 */
		public static final int CircularImageView_selector = 3;
		/**
		 <p>This symbol is the offset where the {@link com.minovo.tgwj.R.attr#selector_color}
		 attribute's value can be found in the {@link #CircularImageView} array.


		 <p>Use <code>CircularImageView_selector_color</code>
		 to get the value of the attribute in the <code>TypedArray</code> returned by
		 {@link android.content.Context#obtainStyledAttributes
		 Context.obtainStyledAttributes()}.
		 */
		public static final int CircularImageView_selector_color = 4;
		/**
		 <p>This symbol is the offset where the {@link com.minovo.tgwj.R.attr#selector_stroke_color}
		 attribute's value can be found in the {@link #CircularImageView} array.


		 <p>Use <code>CircularImageView_selector_stroke_color</code>
		 to get the value of the attribute in the <code>TypedArray</code> returned by
		 {@link android.content.Context#obtainStyledAttributes
		 Context.obtainStyledAttributes()}.
		 */
		public static final int CircularImageView_selector_stroke_color = 5;
		/**
		 <p>This symbol is the offset where the {@link com.minovo.tgwj.R.attr#selector_stroke_width}
		 attribute's value can be found in the {@link #CircularImageView} array.


		 <p>Use <code>CircularImageView_selector_stroke_width</code>
		 to get the value of the attribute in the <code>TypedArray</code> returned by
		 {@link android.content.Context#obtainStyledAttributes
		 Context.obtainStyledAttributes()}.
		 */
		public static final int CircularImageView_selector_stroke_width = 6;
		/**
		 <p>This symbol is the offset where the {@link com.minovo.tgwj.R.attr#shadow}
		 attribute's value can be found in the {@link #CircularImageView} array.


		 <p>Use <code>CircularImageView_shadow</code>
		 to get the value of the attribute in the <code>TypedArray</code> returned by
		 {@link android.content.Context#obtainStyledAttributes
		 Context.obtainStyledAttributes()}.
		 */
		public static final int CircularImageView_shadow = 7;
		/** 
		 Attributes that can be used with a CustomCircularImageViewTheme.
		 <p>Includes the following attributes:</p>
		 <table>
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <tr><th>Attribute</th><th>Description</th></tr>
		 <tr><td><code>{@link #CustomCircularImageViewTheme_circularImageViewStyle com.minovo.tgwj:circularImageViewStyle}</code></td><td></td></tr>
		 </table>
		 @see #CustomCircularImageViewTheme_circularImageViewStyle
		 */
		public static final int[] CustomCircularImageViewTheme = {
			0x7f010094
		};
		/**
		 <p>This symbol is the offset where the {@link com.minovo.tgwj.R.attr#circularImageViewStyle}
		 attribute's value can be found in the {@link #CustomCircularImageViewTheme} array.


		 <p>Use <code>CustomCircularImageViewTheme_circularImageViewStyle</code>
		 to get the value of the attribute in the <code>TypedArray</code> returned by
		 {@link android.content.Context#obtainStyledAttributes
		 Context.obtainStyledAttributes()}.
		 <p>
		 May be a reference to another resource, in the form
		 <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code> or
		 theme attribute in the form
		 <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>.
		 */
		public static final int CustomCircularImageViewTheme_circularImageViewStyle = 0;
	}
}
