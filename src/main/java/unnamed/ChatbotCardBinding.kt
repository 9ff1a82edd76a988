package unnamed

/** The general card message's binding: the views of chatbot_message_general_card. */
typealias ChatbotCardBinding = CallABotMessageBindingBase
