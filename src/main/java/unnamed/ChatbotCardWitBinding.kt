package unnamed

/** The wit card message's binding: the views of chatbot_message_general_card_wit. */
typealias ChatbotCardWitBinding = CallAreaBinding

/** The same binding as read when the chatbot's avatar and name are rebound. */
typealias ChatbotWitCardMessageBinding = CallAreaBinding
