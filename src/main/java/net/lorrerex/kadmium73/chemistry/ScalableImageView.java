/*
 * An image view that opens ScalableActivity with its own image when tapped. It reads the raw
 * android:src attribute string at inflation and, on click, turns it into a numeric resource id
 * passed as the "id" extra.
 */
package net.lorrerex.kadmium73.chemistry;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class ScalableImageView extends AppCompatImageView {
    final String Id;
    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(myClickListener);
            // в переменной Id содержится строка которая представляет собой "@2131558491"
        String androidNamespace = "http://schemas.android.com/apk/res/android";
        // getAttributeValue returns the attribute text as written or resolved, not a drawable, so
        // the click handler has to parse it.
        Id = attrs.getAttributeValue(androidNamespace, "src");
    }
    View.OnClickListener myClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Works only when the text is '@' followed by decimal digits, for example "@12"
            // becomes 12; any other form makes Integer.valueOf throw NumberFormatException.
            String str = Id.replace("@",""); // убираем из идентификатора символ собаки
            int id = Integer.valueOf(str); //получаем числовое значение

            Context context = view.getContext();

            Intent intent = new Intent(context, ScalableActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    };
}
