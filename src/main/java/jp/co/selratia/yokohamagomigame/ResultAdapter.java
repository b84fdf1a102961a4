/*
 * Binds each wrongly sorted item to a row of the result list: its image, its name, the category
 * the player chose and the correct one. getView reuses a recycled row when it is given one;
 * otherwise it inflates the layout passed to the constructor. It converts both answer indices to
 * localized names through MultilingualData. It also measures the display width and the screen size
 * class for every row, writing both only to the debug log.
 */
package jp.co.selratia.yokohamagomigame;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ResultAdapter extends ArrayAdapter<WrongData> {

    /**
     * Row layout ID, kept so getView can inflate it.
     */
    private int m_textViewResourceId;
    private Context m_Context;
    private List<WrongData> m_item;
    private LayoutInflater m_inflate;

    public ResultAdapter(Context context, int textViewResourseId, List<WrongData> objects) {
        super(context, textViewResourseId, objects);

        m_textViewResourceId = textViewResourseId;
        m_item = objects;
        m_Context = context;
        m_inflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                // The row is inflated without a parent, so layout parameters on the row's root are
                // not applied from the list.
                convertView = m_inflate.inflate(m_textViewResourceId, null);
            }

            // position indexes the same list that was given to the superclass, so it stays below
            // getCount.
            WrongData data = m_item.get(position);

            ImageView imgView = (ImageView)convertView.findViewById(R.id.gomiImg);
            imgView.setImageResource(data.m_resourceID);

            TextView textView = (TextView)convertView.findViewById(R.id.gomiName);
            textView.setText(data.m_gomiName);

            TextView ngText = (TextView)convertView.findViewById(R.id.ngGomi);
            String ng_str = getGomiItem(data.m_badAnswer);
            ngText.setText(ng_str);

            TextView okText = (TextView)convertView.findViewById(R.id.okGomi);
            String ok_str = getGomiItem(data.m_goodAnswer);
            okText.setText(ok_str);

            int size = getDisplayWidth();
            int screenSize = getScreenLayoutSize();
            Log.d("size", "size" + size);
            Log.d("screenSize", "screenSize" + screenSize);

            return convertView;
        }

        //ディスプレイのサイズ
        private int getDisplayWidth() {
            // Returns the default display's width in pixels, as reported by Display.getSize.
            WindowManager windowManager = (WindowManager)m_Context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);

            Display disp = windowManager.getDefaultDisplay();
            Point size = new Point();
            disp.getSize(size);

            return size.x;
        }

        //スクリーンの種類
        private int getScreenLayoutSize() {

            // Masks the configuration's screenLayout down to its size class, one of the
            // SCREENLAYOUT_SIZE_ values.
            return (m_Context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        }

        private String getGomiItem(int id) {
            // Indices 0 to 8 map to the same garbage-type index, and any other value returns an
            // empty string. A new MultilingualData is created on each call, so the language is
            // re-read for every row.
            String name = "";
            MultilingualData mldata = new MultilingualData(m_Context);

            switch (id) {
                case 0: name = mldata.getGarbageTypeName(0); break;
                case 1: name = mldata.getGarbageTypeName(1); break;
                case 2: name = mldata.getGarbageTypeName(2); break;
                case 3: name = mldata.getGarbageTypeName(3); break;
                case 4: name = mldata.getGarbageTypeName(4); break;
                case 5: name = mldata.getGarbageTypeName(5); break;
                case 6: name = mldata.getGarbageTypeName(6); break;
                case 7: name = mldata.getGarbageTypeName(7); break;
                case 8: name = mldata.getGarbageTypeName(8); break;
            }
            return name;
        }
}
