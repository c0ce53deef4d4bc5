/*
 * Static holder that groups the text, image and button views of one product row, with no behaviour
 * of its own.
 */
package com.example.sm.mahaveerorderapp.Model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public  class productListTag {
  public static  class productsTag{
      public TextView productName;
      public ImageView image;
      public TextView productStock;
      public Button sort;
      public Button filter;
  }

}
