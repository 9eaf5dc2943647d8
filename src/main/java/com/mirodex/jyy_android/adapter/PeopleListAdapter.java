/*
 * Feeds a list of people into an AdapterView, one row per PersonBean showing the name and a round
 * head image. getCount sizes the rows from the supplied list, and getView inflates or recycles a
 * row, then fills it from the bean at that position.
 */
package com.mirodex.jyy_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.PersonBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 人员列表适配器
 */
public class PeopleListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the caller's changes to the list show after
     * notifyDataSetChanged.
     */
    private List<PersonBean> people;

    public PeopleListAdapter(Context context, List<PersonBean> people){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.people = people;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested; a non-null list must keep at least
        // getCount entries while it is bound.
        return people == null ? 0 : people.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeopleViewHolder viewHolder = null;
        if(convertView == null){
            // A new row builds its holder, which tags itself on the view; a recycled row gets that
            // holder back from the tag, so the cast relies on the constructor's setTag.
            convertView = inflater.inflate(R.layout.item_people_list, parent, false);
            viewHolder = new PeopleViewHolder(convertView);
        }else{
            viewHolder = (PeopleViewHolder)convertView.getTag();
        }

        viewHolder.nameView.setText(people.get(position).getName());
        // Glide shows img_head until the head image loads and is cropped to fill the view;
        // dontAnimate turns off the transition.
        Glide.with(context).load(people.get(position).getHeadImage())
                .centerCrop().dontAnimate().placeholder(R.drawable.img_head).into(viewHolder.headView);

        return convertView;
    }

    class PeopleViewHolder{
        CircleImageView headView;
        TextView nameView;
        public PeopleViewHolder(View view){
            view.setTag(this);
            headView = (CircleImageView)view.findViewById(R.id.civ_head);
            nameView = (TextView)view.findViewById(R.id.tv_name);
        }
    }

}
