/*
 * Applies comment results to an ActiveUserPopup's avatar and rank views on the handler's thread.
 * CommentReceiver sends a Message with what 1 and a MessageAndComment as obj. handleMessage caps
 * the comment count at ten and fills slot k, meaning avatarK and rankK, from the comment at index
 * size−k. Each avatar URL goes through the popup's imageLoader and each rank through applyRank.
 * Slots past the count keep their earlier state, and an empty or null list changes nothing.
 */
package com.app.view;

import android.os.Handler;
import android.os.Message;

import com.app.define.MessageAndComment;

/**
 * Created once per popup in the ActiveUserPopup constructor and holds that popup for every update.
 */
final class UpdateHandler extends Handler
{
   /**
    * Only what 1 is acted on; any other value falls through the switch with no effect. The obj
    * cast runs before the switch, so obj must be a MessageAndComment or null for every message
    * sent here.
    */
   public void handleMessage(Message msg)
   {
     MessageAndComment messageAndComment=(MessageAndComment) msg.obj;
     switch(msg.what)
     {
       case 1:
         // Both the result and its comment list must be present. A null list skips every update,
         // leaving the views as the layout or an earlier message set them; an empty list matches
         // no case below, with the same effect.
         if(messageAndComment!=null&&messageAndComment.getComments()!=null)
         {
           if(messageAndComment.getComments().size()<10)
           {
             messageAndComment.getComments().size();
            }
         // the last comment fills the first slot; more than ten show the last ten
         switch(Math.min(messageAndComment.getComments().size(), 10))
         {
           // One comment: index 0 (size−1) fills avatar1 and rank1, and slots two to ten keep what
           // they showed before.
           case 1:
             // The avatar URL has toString called on it, so every comment shown needs a non-null
             // user and URL; the resulting string and the slot's ImageView are handed to
             // imageLoader.displayImage.
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getUser().getAvatarUrl().toString(),owner.avatar1);
             // A rank outside 1 to 5 hides rank1, so a comment with rank 0 shows an avatar with no
             // icon.
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getRank(), owner.rank1);
             break;
           // Two comments: index 1 goes to slot one and index 0 to slot two, so the list's last
           // entry always comes first.
           case 2:
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getUser().getAvatarUrl().toString(),owner.avatar1);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getRank(), owner.rank1);
             // size−2 picks the second-to-last comment; with two comments that is index 0.
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getUser().getAvatarUrl().toString(),owner.avatar2);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getRank(), owner.rank2);
             break;
           // Three comments: slots one to three take indices 2, 1 and 0.
           case 3:
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getUser().getAvatarUrl().toString(),owner.avatar1);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getRank(), owner.rank1);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getUser().getAvatarUrl().toString(),owner.avatar2);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getRank(), owner.rank2);
             // With three comments, size−3 is index 0, the first entry of the list, and it lands
             // in slot three.
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getUser().getAvatarUrl().toString(),owner.avatar3);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getRank(), owner.rank3);
             break;
           // Four comments: indices 3, 2, 1 and 0 go to slots one to four, and each avatar is
           // followed directly by its rank.
           case 4:
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getUser().getAvatarUrl().toString(),owner.avatar1);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getRank(), owner.rank1);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getUser().getAvatarUrl().toString(),owner.avatar2);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getRank(), owner.rank2);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getUser().getAvatarUrl().toString(),owner.avatar3);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getRank(), owner.rank3);
             // The offset subtracted from size always equals the slot number, so slot k reads the
             // comment at size−k in every case.
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getUser().getAvatarUrl().toString(),owner.avatar4);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getRank(), owner.rank4);
             break;
           // Five comments fill slots one to five from index 4 down to index 0. This is the last
           // case that sets avatar and rank in pairs.
           case 5:
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getUser().getAvatarUrl().toString(),owner.avatar1);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getRank(), owner.rank1);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getUser().getAvatarUrl().toString(),owner.avatar2);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getRank(), owner.rank2);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getUser().getAvatarUrl().toString(),owner.avatar3);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getRank(), owner.rank3);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getUser().getAvatarUrl().toString(),owner.avatar4);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getRank(), owner.rank4);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-5).getUser().getAvatarUrl().toString(),owner.avatar5);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-5).getRank(), owner.rank5);
             break;
           // Six comments: all six avatars are loaded first, then the six ranks.
           case 6:
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getUser().getAvatarUrl().toString(),owner.avatar1);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getUser().getAvatarUrl().toString(),owner.avatar2);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getUser().getAvatarUrl().toString(),owner.avatar3);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getUser().getAvatarUrl().toString(),owner.avatar4);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-5).getUser().getAvatarUrl().toString(),owner.avatar5);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-6).getUser().getAvatarUrl().toString(),owner.avatar6);
             // Rank calls run in the order 4, 2, 1, 5, 3, 6, but each rankK still receives the
             // comment at size−K, so the icons match the paired cases; only the moment each fade
             // starts differs.
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getRank(), owner.rank4);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getRank(), owner.rank2);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getRank(), owner.rank1);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-5).getRank(), owner.rank5);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getRank(), owner.rank3);
             // With exactly six comments, rank6 takes index 0.
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-6).getRank(), owner.rank6);
             break;
           // Seven comments: the same as the six-comment case, with slot seven added to read index
           // 0.
           case 7:
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getUser().getAvatarUrl().toString(),owner.avatar1);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getUser().getAvatarUrl().toString(),owner.avatar2);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getUser().getAvatarUrl().toString(),owner.avatar3);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getUser().getAvatarUrl().toString(),owner.avatar4);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-5).getUser().getAvatarUrl().toString(),owner.avatar5);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-6).getUser().getAvatarUrl().toString(),owner.avatar6);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-7).getUser().getAvatarUrl().toString(),owner.avatar7);
             // The ranks follow the same 4, 2, 1, 5, 3 order, then 6 and 7.
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getRank(), owner.rank4);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getRank(), owner.rank2);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getRank(), owner.rank1);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-5).getRank(), owner.rank5);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getRank(), owner.rank3);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-6).getRank(), owner.rank6);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-7).getRank(), owner.rank7);
             break;
           // Eight comments: slots one to eight take indices 7 down to 0.
           case 8:
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getUser().getAvatarUrl().toString(),owner.avatar1);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getUser().getAvatarUrl().toString(),owner.avatar2);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getUser().getAvatarUrl().toString(),owner.avatar3);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getUser().getAvatarUrl().toString(),owner.avatar4);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-5).getUser().getAvatarUrl().toString(),owner.avatar5);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-6).getUser().getAvatarUrl().toString(),owner.avatar6);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-7).getUser().getAvatarUrl().toString(),owner.avatar7);
             // With eight comments, avatar8 reads index 0.
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-8).getUser().getAvatarUrl().toString(),owner.avatar8);
             // The ranks again start 4, 2, 1, 5, 3, and then set 6, 7 and 8 in order.
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getRank(), owner.rank4);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getRank(), owner.rank2);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getRank(), owner.rank1);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-5).getRank(), owner.rank5);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getRank(), owner.rank3);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-6).getRank(), owner.rank6);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-7).getRank(), owner.rank7);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-8).getRank(), owner.rank8);
             break;
           // Nine comments: every slot except ten is filled, and avatar10 and rank10 keep their
           // earlier state.
           case 9:
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getUser().getAvatarUrl().toString(),owner.avatar1);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getUser().getAvatarUrl().toString(),owner.avatar2);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getUser().getAvatarUrl().toString(),owner.avatar3);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getUser().getAvatarUrl().toString(),owner.avatar4);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-5).getUser().getAvatarUrl().toString(),owner.avatar5);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-6).getUser().getAvatarUrl().toString(),owner.avatar6);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-7).getUser().getAvatarUrl().toString(),owner.avatar7);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-8).getUser().getAvatarUrl().toString(),owner.avatar8);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-9).getUser().getAvatarUrl().toString(),owner.avatar9);
             // The rank order is unchanged; each rankK still pairs with avatarK through the shared
             // size−K index.
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getRank(), owner.rank4);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getRank(), owner.rank2);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getRank(), owner.rank1);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-5).getRank(), owner.rank5);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getRank(), owner.rank3);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-6).getRank(), owner.rank6);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-7).getRank(), owner.rank7);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-8).getRank(), owner.rank8);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-9).getRank(), owner.rank9);
             break;
           // Ten or more comments all land here. For example, with 14 comments, slot one reads
           // index 13 and slot ten reads index 4, so indices 0 to 3 are not shown.
           case 10:
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getUser().getAvatarUrl().toString(),owner.avatar1);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getUser().getAvatarUrl().toString(),owner.avatar2);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getUser().getAvatarUrl().toString(),owner.avatar3);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getUser().getAvatarUrl().toString(),owner.avatar4);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-5).getUser().getAvatarUrl().toString(),owner.avatar5);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-6).getUser().getAvatarUrl().toString(),owner.avatar6);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-7).getUser().getAvatarUrl().toString(),owner.avatar7);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-8).getUser().getAvatarUrl().toString(),owner.avatar8);
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-9).getUser().getAvatarUrl().toString(),owner.avatar9);
             // avatar10 reads size−10, which is index 0 when there are exactly ten comments.
             owner.imageLoader.displayImage(messageAndComment.getComments().get(messageAndComment.getComments().size()-10).getUser().getAvatarUrl().toString(),owner.avatar10);
             // The ranks follow 4, 2, 1, 5, 3, then 6 to 10 in order.
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-4).getRank(), owner.rank4);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-2).getRank(), owner.rank2);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-1).getRank(), owner.rank1);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-5).getRank(), owner.rank5);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-3).getRank(), owner.rank3);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-6).getRank(), owner.rank6);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-7).getRank(), owner.rank7);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-8).getRank(), owner.rank8);
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-9).getRank(), owner.rank9);
             // rank10 is set only in this case, so it is hidden or changed only when there are at
             // least ten comments.
             owner.applyRank(messageAndComment.getComments().get(messageAndComment.getComments().size()-10).getRank(), owner.rank10);
             break;

         }
        }
       // Ends case 1 of the outer switch; it is reached whether or not the null checks passed.
       break;
     }
    }
   
   /**
    * The popup whose imageLoader, avatar fields, rank fields and applyRank this handler uses; it
    * is set once in the constructor.
    */
   final ActiveUserPopup owner;

   UpdateHandler(ActiveUserPopup owner)
   {
       // With no Looper argument, super() binds the handler to the constructing thread's Looper,
       // so that thread must have one, and the views are updated on it.
       super();
       this.owner = owner;
   }
}
