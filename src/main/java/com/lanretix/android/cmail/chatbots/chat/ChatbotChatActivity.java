package com.lanretix.android.cmail.chatbots.chat;

import android.os.Bundle;

import com.lanretix.android.cmail.chats.ui.BaseChatActivity;

import unnamed.BaseChatFragment;
import unnamed.ChatbotChatFragment;

/**
 * Chat screen of a conversation with a chatbot.
 */
public class ChatbotChatActivity extends BaseChatActivity
{
	public ChatbotChatActivity() {
		logTag = "ChatbotChatActivity";
	}

	@Override
	public final BaseChatFragment createFragment() {
		// Arguments come from the intent current at creation time.
		final String action = getIntent().getAction();
		final Bundle extras = getIntent().getExtras();

		final ChatbotChatFragment fragment = new ChatbotChatFragment();
		fragment.setIntentArguments(extras, action);

		return fragment;
	}
}
