/*
 * Binds members into rows showing a running number, real name and phone, alternating row
 * backgrounds by position. Each bind attaches a DeleteMemberClickListener carrying the adapter,
 * holder and member, which starts the confirm-and-delete chain.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Member;

public class MemberAdapter extends BaseListAdapter<Member> {

    public MemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Member member = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.member_manage_list_item, parent, false);
            holder = new ViewHolder();
            holder.memberId = (TextView) convertView.findViewById(R.id.member_id);
            holder.realName = (TextView) convertView.findViewById(R.id.real_name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone_num);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_member);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Numbers start at 1 from the list position, so position 0 shows "1". The empty string
        // forces string concatenation, so setText gets text rather than a resource id.
        holder.memberId.setText("" + (position + 1));
        holder.realName.setText(member.getRealname());
        holder.phone.setText(member.getPhoneNo());

        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.color.white);
        } else {
            convertView.setBackgroundResource(R.color.divider);
        }
        // Rebound on every bind because the recycled delete icon must point at the member now
        // shown in this row.
        holder.deleteIcon.setOnClickListener(new DeleteMemberClickListener(this, holder, member));
        return convertView;
    }

    static class ViewHolder {
        private TextView memberId;
        /**
         * Package-visible because DeleteMemberClickListener reads the name from it for the dialog.
         */
        TextView realName;
        private TextView phone;
        private ImageView deleteIcon;
    }
}
