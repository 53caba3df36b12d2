<jsp:forward page="/item.do" />
