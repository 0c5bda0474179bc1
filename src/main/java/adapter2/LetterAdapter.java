/*
 * Supplies a fixed list of single uppercase letters, built once in the constructor, to a list or
 * grid widget. Each item layout is used directly as a TextView.
 */
package adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralderio.buyer.R;

import java.util.ArrayList;
import java.util.List;

public class LetterAdapter extends BaseAdapter {

    private List<String> letters = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public LetterAdapter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        this.context = context;
        initLetters();
    }

    private void initLetters(){
        if(letters == null){
            letters = new ArrayList<>();
        }

        //A  B  C  ...  Z
        for(int i=65; i<=90; i++){
            if(i == 73 || i == 85 || i == 86){ //I  U  V
                continue;
            }else {
                letters.add(String.valueOf((char)i));
            }
        }
    }

    @Override
    public int getCount() {
        return this.letters == null ? 0 : this.letters.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other list adapters here, an out-of-range position returns null instead of
        // throwing.
        return this.letters == null || this.letters.size() <= position?
                null : this.letters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View contentView = convertView;

        if(convertView == null){
            contentView = inflater.inflate(R.layout.home_letter_item, null);
        }

        // No holder is used because the inflated root is cast straight to a TextView. The cast
        // throws ClassCastException if the layout root is anything else.
        TextView textView = (TextView)contentView;
        textView.setText(letters.get(position));

        return contentView;
    }
}
